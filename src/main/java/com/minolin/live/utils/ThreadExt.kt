/*
 * Holds app-wide coroutine scopes for main-thread and IO work, each built lazily on first use.
 */
package com.minolin.live.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * SupervisorJob keeps one failed child coroutine from cancelling its siblings or the scope.
 */
val sGlobalMainScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }

private val sGlobalIOScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
