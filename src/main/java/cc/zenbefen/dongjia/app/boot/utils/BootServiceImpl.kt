/*
 * Implements the boot service. One method runs the startup initializers in a fixed order. The
 * other shows the privacy-protocol dialog and passes the user's choice to the caller's callbacks.
 */
package cc.zenbefen.dongjia.app.boot.utils

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import cc.zenbefen.dongjia.app.boot.lib.LibUgly
import cc.zenbefen.dongjia.app.boot.lib.StartupInitializer
import cc.zenbefen.dongjia.lib.config.AppConfig
import cc.zenbefen.dongjia.service.BootService
import cc.zenbefen.dongjia.service.Callback2
import cc.zenbefen.dongjia.view.activity.dialog.HAppProtocolDialogFragment
import cc.zenbefen.dongjia.web.TbsInitializer

class BootServiceImpl : BootService {
    /**
     * Each initializer is called in the order listed, so a later one starts only after the earlier
     * call has returned.
     */
    override fun initAllLib(application: Application) {
        TraceGuard.init(application)
        LibUgly.init(application)
        TbsInitializer.initialize(application)
        StartupInitializer.init(application)
    }

    override fun showProtocolDialog(
        manager: FragmentManager,
        agreeCallback: Callback2<Bundle>,
        cancelCallback: Callback2<Bundle>
    ) {
        val fragment = HAppProtocolDialogFragment()

        // On agree, agreement is stored first, then the dialog closes and the caller receives an
        // empty Bundle.
        fragment.setAgreeListener(HAppProtocolDialogFragment.DialogClickListener {
            AppConfig.agreePrivacyProtocol(
                fragment.context
            )
            it.dismiss()
            agreeCallback.callback(Bundle())
        })
        // Declining stores nothing: the dialog is dismissed and the cancel callback gets an empty
        // Bundle.
        fragment.setDisagreeListener {
            it.dismiss()
            cancelCallback.callback(Bundle())
        }

        // Shown in the given manager under the tag protocolDialog.
        fragment.show(manager, "protocolDialog")
    }
}
