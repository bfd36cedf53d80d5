/*
 * String extension checks for form input. Four regex predicates each test for one character class,
 * and isValidPassword combines them with a length rule. Name, email and domain checks stand alone,
 * and the domain check compares the string's ending against every Domains entry.
 */
package com.ixvoza.missiongreen.util

import androidx.core.util.PatternsCompat
import java.util.regex.Pattern

/**
 * Each pattern is wrapped in ".*" so that matches(), which needs a whole-string match, behaves as
 * a "contains" test. "." does not cross line breaks, so input with a newline can fail these
 * checks.
 */
val DIGIT = Pattern.compile(".*\\d+.*")
/**
 * Anything outside ASCII letters and digits counts, including spaces and accented letters such as
 * "é".
 */
val SPECIAL_CHAR = Pattern.compile(".*[^a-zA-Z0-9]+.*")
val UPPERCASE_LETTER = Pattern.compile(".*[A-Z]+.*")
val LOWERCASE_LETTER = Pattern.compile(".*[a-z]+.*")

internal fun String.hasDigit(): Boolean {
    return (DIGIT.matcher(this).matches())
}

internal fun String.hasSpecialChar(): Boolean {
    return (SPECIAL_CHAR.matcher(this).matches())
}

internal fun String.hasUppercaseLetter(): Boolean {
    return (UPPERCASE_LETTER.matcher(this).matches())
}

internal fun String.hasLowercaseLetter(): Boolean {
    return (LOWERCASE_LETTER.matcher(this).matches())
}

internal fun String.hasCorrectDomain(): Boolean {
    // endsWith is case-sensitive.
    return Domains.values().any { this.endsWith(it.domain) }
}

internal fun String.isValidName(): Boolean {
    // " a" passes: it is two characters long and not all whitespace.
    return this.isNotBlank() && this.length > 1
}

internal fun String.isValidEmail(): Boolean {
    return !isBlank() && PatternsCompat.EMAIL_ADDRESS.matcher(this).matches()
}

internal fun String.isValidEmailDomain(): Boolean {
    return this.hasCorrectDomain()
}

/**
 * Passes only when all conditions hold: "Abcdef1!" is true, while "Abcdefg1" is false because it
 * lacks a special char. The collected messages only decide the result.
 */
internal fun String.isValidPassword(): Boolean {
    // failed conditions
    val wrongConditions = mutableListOf<String>()

    if (this.isEmpty())
        wrongConditions.add("Password is empty")

    if (this.length < 8)
        wrongConditions.add("Password too short")

    if (!hasLowercaseLetter())
        wrongConditions.add("Lowercase letter in Password is missing")

    if (!hasUppercaseLetter())
        wrongConditions.add("Uppercase letter in Password is missing")

    if (!hasDigit())
        wrongConditions.add("Digit in Password is missing")

    if (!hasSpecialChar())
        wrongConditions.add("Special char in Password is missing")

    if (wrongConditions.isEmpty()) {
        return true
    }
    return false
}
