// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.menu

/** The spell check part of a context menu: the misspelled word, empty if none, and its fixes. */
class SpellCheckMenu(
    private val misspelledWord: String = "",
    private val dictionarySuggestions: List<String> = emptyList(),
) {
    fun misspelledWord(): String = misspelledWord
    fun dictionarySuggestions(): List<String> = dictionarySuggestions
}
