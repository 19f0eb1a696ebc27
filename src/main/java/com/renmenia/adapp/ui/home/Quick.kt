/*
 * Pairs an icon id and a label id with the action to run.
 */
package com.renmenia.adapp.ui.home

class Quick(val icon: Int, val label: Int, val action: () -> Unit)
