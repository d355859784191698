@file:JvmName("TextParsing")

package app.support

/** Kotlin forms of the text helpers in [ParcelAndColorUtils], typed for the view models. */
fun String.isAllDigits(): Boolean = ParcelAndColorUtils.isDigitsOnly(this)

@Suppress("UNCHECKED_CAST")
fun splitTabRows(s: String?): List<String> = ParcelAndColorUtils.splitTabSeparated(s) as List<String>

@JvmName("splitTabRowsOf")
fun String?.splitTabRows(): List<String> = splitTabRows(this)

fun getAgeFromBirthday(birthday: String): Int = ParcelAndColorUtils.ageFromBirthday(birthday)

fun getLanguageTag(): String = ParcelAndColorUtils.getLanguageCode()

fun generateUid(uid: String): String = ParcelAndColorUtils.generateToken(uid)
