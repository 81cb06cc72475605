package app.helpers

object CodeParser {
    private fun parseKeyValuePairs(code: String): Map<String, String>? {
        // Returns null when "module" appears nowhere in the code.
        if (lacksModuleMarker(code)) return null
        val keyValuePairs = code.split(";")
        val map: MutableMap<String, String> = LinkedHashMap()
        for (pair in keyValuePairs) {
            // For "a=b=c" the value is "b". A repeated key keeps its last value.
            val keyValue = pair.split("=")
            if (keyValue.size > 1) {
                map[keyValue[0]] = keyValue[1]
            }
        }
        return map
    }

    /**
     * For "module=x;id=7", getValue(code, "id") returns "7".
     */
    fun getValue(code: String, key: String): String? {
        val keyValuePairs = parseKeyValuePairs(code) ?: return null
        return keyValuePairs[key]
    }

    fun lacksModuleMarker(code: String): Boolean = !code.contains("module")
}
