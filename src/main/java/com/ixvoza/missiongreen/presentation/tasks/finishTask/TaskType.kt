/*
 * Gives each option kind the exact string compared with a task's optionsType.
 */
package com.ixvoza.missiongreen.presentation.tasks.finishTask

enum class TaskType(val type: String) {
    SINGLE("single"),
    RANGE("range"),
    MULTIPLE("multiple"),
}
