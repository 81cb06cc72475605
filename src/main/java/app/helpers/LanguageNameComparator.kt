package app.helpers

class LanguageNameComparator : Comparator<LanguageOption> {
    override fun compare(first: LanguageOption, second: LanguageOption): Int {
        // Uses String natural ordering, which is case-sensitive.
        return compareValues(first.name, second.name)
    }
}
