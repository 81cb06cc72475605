package app.presenter2

/** One entry of the asset filter's category list; a blank [code] stands for all categories. */
data class CategoryOption(val name: String, val code: String)
