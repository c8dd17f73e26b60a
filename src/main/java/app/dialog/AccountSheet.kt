/*
 * Shows a bottom sheet for the user's account, and its content depends on the login state at the
 * moment the layout is set. setContentView is called from init during construction. It reads
 * StringDecoder's login state and shows one of two containers. The signed-in container is filled
 * with the display name, avatar, email and action buttons; the signed-out one is wired to sign-in
 * listeners. onStart and onWindowFocusChanged share the same system bar code, so the navigation
 * bar is hidden whenever the sheet starts or regains focus. The sheet itself is passed into each
 * click listener together with an int code.
 */
package app.dialog

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.action.SheetActionListener
import app.callbacks.AccountButtonListener
import app.action.PositiveButtonClickListener
import app.ui.clicks.CollapseClickAction
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class AccountSheet(mActivity: Activity) : BottomSheetDialog(mActivity) {

    /**
     * Keeps the Activity passed to the constructor; it is declared above init, so it is already
     * set when setContentView runs during construction.
     */
    val activity: Activity = mActivity

    init {
        // This calls the override below while the object is still being constructed, so the
        // login-dependent UI is built once, at creation; later login changes show up only if
        // setContentView is called again.
        setContentView(R.layout.account_sheet)
    }

    override fun onStart() {
        super.onStart()

        val window = window
        if (window != null) {
            try {
                // API levels above 30 use the insets controller; older ones fall back to the
                // systemUiVisibility flags.
                if (Build.VERSION.SDK_INT > 30) {
                    val view = window.decorView
                    val controller = androidx.core.view.WindowCompat.getInsetsController(window, view)

                    // 2 is the navigation bar inset type
                    controller.hide(2)
                    // Hidden bars come back only briefly on a swipe and then hide again, instead
                    // of staying shown.
                    controller.systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                } else {
                    // Legacy flags: immersive sticky, hidden navigation bar
                    val flags = window.decorView.systemUiVisibility
                    // OR-ing keeps any visibility flags the window already had.
                    window.decorView.systemUiVisibility = flags or 0x1202
                }
            } catch (e: Exception) {
                // Failures are only printed, so an error in the system bar setup never stops the
                // sheet from showing.
                e.printStackTrace()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Re-apply the system bar setup on focus change
        val window = window
        if (window != null) {
            try {
                // This mirrors onStart step for step, so a change to one must be copied into the
                // other.
                if (Build.VERSION.SDK_INT > 30) {
                    val view = window.decorView
                    val controller = androidx.core.view.WindowCompat.getInsetsController(window, view)
                    controller.hide(2)
                    controller.systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                } else {
                    val flags = window.decorView.systemUiVisibility
                    window.decorView.systemUiVisibility = flags or 0x1202
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs for every layout set on the sheet, including the one from init; login state is read
     * once here and decides which container is visible and which listeners are attached.
     */
    override fun setContentView(resID: Int) {
        super.setContentView(resID)

        if (StringDecoder.isLoggedIn()) {
            // --- LOGGED IN UI ---

            findViewById<ConstraintLayout>(2131362427)?.visibility = View.GONE
            findViewById<ConstraintLayout>(2131362428)?.visibility = View.VISIBLE

            // In this branch the image gets a plain click listener; the signed-out branch binds
            // the same view through ViewUtils with a different listener.
            findViewById<ImageView>(R.id.main_superone_cluster1_bg_fm_v2_2)?.setOnClickListener(CollapseClickAction(this, 2))

            findViewById<TextView>(2131362873)?.let { nameView ->
                val userName = if (StringDecoder.isLoggedIn()) {
                    // A null auth or user leaves the name null, which the TextView shows as empty
                    // text.
                    StringDecoder.getAuth()?.currentUser?.displayName
                } else {
                    ""
                }
                nameView.text = userName
            }

            findViewById<ImageView>(R.id.UacAvatarImageView)?.let { iv ->
                val requestManager = com.bumptech.glide.Glide.with(context)
                val avatarUrl = StringDecoder.avatarUrl()
                val builder = requestManager.load(avatarUrl)
                val withPlaceholder = builder.placeholder(R.drawable.icon_placeholder_bg)
                val withOption = withPlaceholder.dontAnimate()
                withOption.circleCrop().into(iv)
            }

            // The account's own value first, else the first non-empty one from its linked providers
            var email: String? = ""
            if (StringDecoder.isLoggedIn()) {
                val auth = StringDecoder.getAuth()
                var registeredEmail: String? = null
                val authUser = auth?.currentUser
                if (authUser != null) {
                    registeredEmail = authUser.email
                }
                email = registeredEmail
                // Example: the account email is null and the providers give "" then "a@b"; the
                // loop skips the empty one and shows "a@b". If every provider email is null or
                // empty, email stays null and the view below is hidden.
                if (registeredEmail.isNullOrEmpty() && auth != null) {
                    val user = auth.currentUser
                    if (user != null) {
                        for (profile in user.providerData) {
                            // A null profile or a null email counts as empty and is skipped.
                            val providerEmail = profile?.email ?: ""
                            if (providerEmail.isNotEmpty()) {
                                email = providerEmail
                                break
                            }
                        }
                    }
                }
            }

            // Null and empty are both treated as no email, so the view is hidden instead of
            // showing a blank line.
            if (!email.isNullOrEmpty()) {
                findViewById<TextView>(2131362945)?.visibility = View.VISIBLE
                findViewById<TextView>(2131362945)?.text = email
            } else {
                findViewById<TextView>(2131362945)?.visibility = View.GONE
            }

            findViewById<TextView>(2131362913)?.let {
                // Each listener receives the sheet plus an int code; the listener classes decide
                // what that code selects.
                ViewUtils.setClickListener(it, SheetActionListener(this, 5))
            }

            findViewById<TextView>(2131362890)?.let {
                ViewUtils.setClickListener(it, AccountButtonListener(this, 6))
            }

            findViewById<ImageView>(2131362381)?.setImageResource(2131231089)

        } else {
            // --- NOT LOGGED IN UI ---

            findViewById<ConstraintLayout>(2131362427)?.visibility = View.VISIBLE

            // Only the sign-in container is visible here, and both this image and the view below
            // go to PositiveButtonClickListener with code 3, so they are handled the same way.
            findViewById<ConstraintLayout>(2131362428)?.visibility = View.GONE

            findViewById<View>(R.id.main_superone_cluster1_bg_fm_v2_2)?.let { iv ->
                ViewUtils.setClickListener(iv, PositiveButtonClickListener(this, 3))
            }

            findViewById<ImageView>(2131362364)?.setOnClickListener(CollapseClickAction(this, 2))

            findViewById<View>(2131361947)?.let {
                ViewUtils.setClickListener(it, PositiveButtonClickListener(this, 3))
            }
        }

        // This is set after either branch, so the soft input mode applies whichever layout is
        // shown.
        this.window?.setSoftInputMode(48)
    }
}
