/*
 * Supplies, for each keyboard language, an on-screen key layout as rows of one-character strings
 * and a flat list of that language's letters. Each constant overrides both abstract properties, so
 * callers choose a constant and then read either the row grid or the flat list. A stored name is
 * turned back into a constant through the companion's lookup, which falls back to RUSSIAN.
 */
package ru.obmenia.scales.views.keyboard

enum class Locale {
    ENGLISH {
        // Rows run top to bottom, and each string is split into one-character strings, so the rows
        // here have 10, 9 and 7 keys.
        override val qwertyAlphabet: List<List<String>>
            get() {
                val firstRow = "qwertyuiop"
                    .map { it.toString() }
                    .toList()
                val secondRow = "asdfghjkl".map { it.toString() }.toList()
                val thirdRow = "zxcvbnm".map { it.toString() }.toList()
                return listOf(firstRow, secondRow, thirdRow)
            }

        // The character range gives the 26 Latin letters from a to z in order.
        override val alphabet: List<String>
            get() = ('a'..'z').map { it.toString() }
                .toList()

    },
    RUSSIAN {
        override val qwertyAlphabet: List<List<String>>
            get() {
                val firstRow = "йцукенгшщзхъ"
                    .map { it.toString() }
                    .toList()
                val secondRow = "фывапролджэ".map { it.toString() }.toList()
                val thirdRow = "ячсмитьбю".map { it.toString() }.toList()
                return listOf(firstRow, secondRow, thirdRow)
            }

        // In Unicode ё lies outside the а..я range, so flatMap inserts it right after е, giving 33
        // letters.
        override val alphabet: List<String>
            get() = ('а'..'я').flatMap { if (it == 'е') listOf("е", "ё") else listOf(it.toString()) }
                .toList()

    },
    KAZAKH {
        // There are four rows: one row of extra letters sits above three rows identical to the
        // RUSSIAN layout.
        override val qwertyAlphabet: List<List<String>>
            get() {
                val firstRow = "әіңғүұқөһ"
                    .map { it.toString() }
                    .toList()
                val secondRow = "йцукенгшщзхъ".map { it.toString() }.toList()
                val thirdRow = "фывапролджэ".map { it.toString() }.toList()
                val fourthRow = "ячсмитьбю".map { it.toString() }.toList()
                return listOf(firstRow, secondRow, thirdRow, fourthRow)
            }

        override val alphabet: List<String>
            get() = ("аәбвгғдеёжзийкқлмнңоөпрстуұүфхһ" +
                    "цчшщъыіьэюя")
                        .map { it.toString() }
                        .toList()
    },
    KYRGYZ {
        override val qwertyAlphabet: List<List<String>>
            get() {
                // These are the three RUSSIAN rows, each extended by one letter at its end (ң, ө,
                // ү).
                val firstRow = "йцукенгшщзхъң"
                    .map { it.toString() }
                    .toList()
                val secondRow = "фывапролджэө".map { it.toString() }.toList()
                val thirdRow = "ячсмитьбюү".map { it.toString() }.toList()
                return listOf(firstRow, secondRow, thirdRow)
            }

        override val alphabet: List<String>
            get() = ("абвгдеёжзийклмнңоөпрстуү" +
                    "фхцчшщъыьэюя")
                        .map { it.toString() }
                        .toList()
    },
    ARMENIAN {
        override val qwertyAlphabet: List<List<String>>
            get() {
                // The first row is split over two literals; joined, it holds 10 keys.
                val firstRow = ("էթփձջև" +
                        "րչճժ").map { it.toString() }.toList()
                val secondRow = "քոեռտըւիօպխծ".map { it.toString() }.toList()
                val thirdRow = "ասդֆգհյկլ".map { it.toString() }.toList()
                val fourthRow = "զղցվբնմշ".map { it.toString() }.toList()
                return listOf(firstRow, secondRow, thirdRow, fourthRow)
            }

        override val alphabet: List<String>
            get() = "աբգդեզէըթժիլխծկհձղճմյնշոչպջռսվտրցւփքօֆ"
                .map { it.toString() }
                .toList()
    },
    UZBEK {
        override val qwertyAlphabet: List<List<String>>
            get() {
                // These are the ENGLISH rows, with ʼ added as an extra key at the end of the third
                // row.
                val firstRow = "qwertyuiop"
                    .map { it.toString() }
                    .toList()
                val secondRow = "asdfghjkl".map { it.toString() }.toList()
                val thirdRow = "zxcvbnmʼ".map { it.toString() }.toList()
                return listOf(firstRow, secondRow, thirdRow)
            }

        // This list is written out entry by entry, and sh, ch and ng span two characters, so code
        // using it must not assume one character per entry.
        override val alphabet: List<String>
            get() = listOf(
                "a", "b", "d", "e", "f", "g", "h", "i", "j", "k", "l",
                "m", "n", "o", "p", "q", "r", "s", "t", "u", "v",
                "x", "y", "z", "oʻ", "gʻ", "sh", "ch",
                "ng", "ʼ"
            )
    },
    UZBEK_CYR {
        override val qwertyAlphabet: List<List<String>>
            get() {
                // The top row has only three keys. The three rows below it match RUSSIAN, except
                // that ў stands in place of щ and қ in place of ы.
                val firstRow = "ғҳʼ"
                    .map { it.toString() }
                    .toList()
                val secondRow = "йцукенгшўзхъ".map { it.toString() }.toList()
                val thirdRow = "фқвапролджэ".map { it.toString() }.toList()
                val fourthRow = "ячсмитьбю".map { it.toString() }.toList()
                return listOf(firstRow, secondRow, thirdRow, fourthRow)
            }

        override val alphabet: List<String>
            get() = ("абвгдеёжзийклмнопрстуфхцчшъь" +
                    "эюяўқғҳʼ")
                        .map { it.toString() }
                        .toList()
    },
    GEORGIAN {
        override val qwertyAlphabet: List<List<String>>
            get() {
                val firstRow = "ქწერტყუიოპ"
                    .map { it.toString() }
                    .toList()
                val secondRow = "ასდფგჰჯკლ".map { it.toString() }.toList()
                val thirdRow = "ზხცვბნმ".map { it.toString() }.toList()
                return listOf(firstRow, secondRow, thirdRow)
            }

        override val alphabet: List<String>
            get() = "აბგდევზთიკლმნოპჟრსტუფქღყშჩცძწჭხჯჰ"
                .map { it.toString() }
                .toList()
    },
    AZERBAIJANI {
        override val qwertyAlphabet: List<List<String>>
            get() {
                // The rows start from the ENGLISH layout, with ü in place of w and extra letters
                // appended to each row.
                val firstRow = "qüertyuiopöğ"
                    .map { it.toString() }
                    .toList()
                val secondRow = "asdfghjklıə".map { it.toString() }.toList()
                val thirdRow = "zxcvbnmçş".map { it.toString() }.toList()
                return listOf(firstRow, secondRow, thirdRow)
            }

        override val alphabet: List<String>
            get() = "abcçdeəfgğhxıijkqlmnoöprsştuüvyz"
                .map { it.toString() }
                .toList()
    };

    /**
     * None of the overriding getters stores a backing field, so every read of either property
     * builds new lists.
     */
    abstract val qwertyAlphabet: List<List<String>>
    abstract val alphabet: List<String>

    companion object {
        // Keys are the exact constant names, so matching is case-sensitive.
        private val lang = entries.associateBy { it.name }
        // A null, unknown or differently cased name, for example "english", finds no entry and
        // yields RUSSIAN instead of failing.
        fun findByName(txt: String?): Locale = lang[txt] ?: RUSSIAN
    }
}
