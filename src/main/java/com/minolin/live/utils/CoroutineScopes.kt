/*
 * Holds two process-wide coroutine scopes created on first use; SupervisorJob keeps one failed
 * child from cancelling the others.
 */
package com.minolin.live.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val mainScope: CoroutineScope by lazy { createMainScope() }
val ioScope: CoroutineScope by lazy { createIoScope() }

private fun createMainScope() = CoroutineScope(SupervisorJob() + Dispatchers.Main)

private fun createIoScope() = CoroutineScope(SupervisorJob() + Dispatchers.IO)
