/*
 * Declares boot-time work: initialising libraries with the Application, and showing a protocol
 * dialog whose agree and cancel outcomes arrive through separate callbacks.
 */
package cc.zenbefen.dongjia.service

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import cc.zenbefen.dongjia.portal.ImplementedBy

@ImplementedBy(className = "cc.zenbefen.dongjia.app.boot.utils.BootServiceImpl")
interface BootService {
    fun initAllLib(application: Application)
    fun showProtocolDialog(manager: FragmentManager, agreeCallback: Callback2<Bundle>, cancelCallback: Callback2<Bundle>)

}
