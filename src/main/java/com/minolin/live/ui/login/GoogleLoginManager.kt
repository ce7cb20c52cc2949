/*
 * Runs Google sign-in through the Credential Manager API from a process-wide singleton holding one
 * CredentialManager, created from the first non-null Activity passed in. startLogin and logOut
 * both call initCredentialManager first, so either can be the first entry point. On API 34+
 * initialization also prepares the credential request in the background. startLogin reports
 * through its callback: code 0 with ID token, id and display name on success, -2 on user
 * cancellation, -1 on other failures. Credential calls run as coroutines on ioScope, so the
 * callback fires asynchronously, except for the early -1 when no manager exists.
 */
package com.minolin.live.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.blankj.utilcode.util.StringUtils
import com.minolin.core.auth.LoginResultInfo
import com.minolin.framework.util.util.log.LogUtil2
import com.minolin.live.R
import com.minolin.live.utils.ioScope
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.UUID

@SuppressLint("StaticFieldLeak")
object GoogleLoginManager {
    /**
     * Built lazily once, so every request in the process reuses this option and its nonce; all
     * device accounts are offered, and auto-select may sign in a single returning account without
     * a picker.
     */
    private val signInOptions by lazy {
        GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false).setServerClientId(StringUtils.getString(R.string.default_web_client_id)).setAutoSelectEnabled(true)
            .setNonce(nonce).build()
    }

    /**
     * First read from signInOptions, then fixed for the life of the process.
     */
    private val nonce by lazy {
        generateNonce()
    }

    private var credentialManager: CredentialManager? = null

    /**
     * SHA-256 of a random UUID string, written as lowercase hex: 32 bytes give 64 characters.
     */
    private fun generateNonce(): String {
        val uuid = UUID.randomUUID().toString()
        val bytes = uuid.toByteArray()
        val digest = MessageDigest.getInstance("SHA-256")
        val hashHex = digest.digest(bytes).fold("") { str, it -> str + "%02x".format(it) }
        return hashHex
    }

    fun initCredentialManager(context: Activity?) {
        // Later calls do nothing once a manager exists; if create throws, the field stays null and
        // the next call retries.
        if (context != null && credentialManager == null) {
            try {
                credentialManager = CredentialManager.create(context)
            } catch (e: Throwable) {
                // Failures are ignored
            }
            ioScope.launch {
                try {
                    // Prepares the credential request in advance on API 34+
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        val getCredRequest =
                            GetCredentialRequest.Builder()
                                .addCredentialOption(signInOptions)
                                .build()
                        // Warms up the same request before the user asks to sign in; the returned
                        // handle is not kept.
                        credentialManager?.prepareGetCredential(getCredRequest)
                    }
                } catch (e: Throwable) {
                    // Failures are ignored
                }
            }
        }
    }

    fun logOut(context: Activity?) {
        initCredentialManager(context)
        ioScope.launch {
            try {
                val clearCredentialStateRequest = ClearCredentialStateRequest()
                // Failures here are only logged, never reported to the caller.
                credentialManager?.clearCredentialState(clearCredentialStateRequest)
            } catch (e: Throwable) {
                e.printStackTrace()
                LogUtil2.error("GoogleLoginManager", "loginOut", e)
            }
        }
    }

    fun startLogin(
        activity: Activity?, loginResult: (LoginResultInfo) -> Unit
    ) {
        if (activity == null) {
            return
        }
        initCredentialManager(activity)
        // Creation failed, so -1 is reported synchronously without launching a coroutine.
        if (credentialManager == null) {
            loginResult.invoke(LoginResultInfo(-1))
            return
        }
        LogUtil2.info("GoogleLoginManager", "startLogin")
        val getCredRequest =
            GetCredentialRequest.Builder()
                .addCredentialOption(signInOptions)
                .build()
        ioScope.launch {
            try {
                // Suspends while the system account UI runs, hosted by the given activity.
                val result = credentialManager?.getCredential(activity, getCredRequest)
                val credential = result?.credential
                // A null result or credential skips the callback entirely.
                credential?.let {
                    val data =
                        GoogleIdTokenCredential.createFrom(it.data)
                    loginResult.invoke(
                        LoginResultInfo(
                            0,
                            data.idToken,
                            data.id,
                            data.displayName
                        )
                    )
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                LogUtil2.error("GoogleLoginManager", "startLogin", e)
                // Cancellation gets its own code, so callers can tell a dismissed picker from an
                // error.
                if (e is GetCredentialCancellationException) {
                    loginResult.invoke(LoginResultInfo(-2))
                } else {
                    loginResult.invoke(LoginResultInfo(-1))
                }
            }
        }
    }
}
