/*
 * Checks and requests Android runtime permissions chosen by an integer type code, using the app's
 * PermissionRequest helper. requestPermission first tests whether every permission for the type is
 * already held. If so, it opens the app's settings screen; otherwise it requests the whole
 * permission set for that type. A denial in that request also opens the settings screen, while a
 * grant does nothing further. A type code not matched here leads to no request and no settings
 * screen.
 */
package cc.zenbefen.dongjia.web.bridge

import android.Manifest
import android.app.Activity
import cc.zenbefen.dongjia.lib.permission.PermissionGroups
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener
import cc.zenbefen.dongjia.lib.permission.PermissionRequest

class PermissionCheckUtil {
    companion object {

        /**
         * Each code selects one permission set in the methods below; any other value matches none
         * of them.
         */
        private const val TYPE_CAMERA = 2
        private const val TYPE_AUDIO = 4
        private const val TYPE_STORAGE = 8
        private const val TYPE_DEVICE = 9


        @JvmStatic
        fun requestPermission(activity: Activity, type: Int) {
            if (checkPermission(activity, type)) {
                PermissionRequest.openAppSettings(activity)
            } else {
                setPermission(activity, type)
            }
        }

        /**
         * Camera, microphone and storage need every member of their group, while the device code
         * checks only READ_PHONE_STATE; an unknown code yields false.
         */
        private fun checkPermission(activity: Activity, type: Int): Boolean {
            when (type) {
                TYPE_CAMERA -> return checkPermissionGroup(activity, PermissionGroups.CAMERA)
                TYPE_AUDIO -> return checkPermissionGroup(activity, PermissionGroups.MICROPHONE)
                TYPE_STORAGE -> return checkPermissionGroup(activity, PermissionGroups.STORAGE)
                TYPE_DEVICE -> return PermissionRequest.hasPermission(activity, Manifest.permission.READ_PHONE_STATE
                )
            }
            return false
        }

        /**
         * Stops at the first missing permission; an empty array counts as fully granted.
         */
        private fun checkPermissionGroup(activity: Activity, groups: Array<out String>): Boolean {
            for (group in groups) {
                if (!PermissionRequest.hasPermission(activity, group)) {
                    return false
                }
            }
            return true
        }

        private fun setPermission(activity: Activity, type: Int) {
            // Stays null for an unrecognised type, which ends the method before any request is
            // built.
            var permissions : Array<out String>? = null

            when(type) {
                TYPE_CAMERA -> permissions = PermissionGroups.CAMERA
                TYPE_AUDIO -> permissions = PermissionGroups.MICROPHONE
                TYPE_STORAGE -> permissions = PermissionGroups.STORAGE
                TYPE_DEVICE -> permissions = arrayOf<String>(Manifest.permission.READ_PHONE_STATE)
            }

            if (permissions == null) {
                return
            }

            // Spreads the array into the addPermissions varargs; the listener reacts only to a
            // denial, by opening the settings screen.
            val request = PermissionRequest.create20(activity).addPermissions(*permissions).setListener(
                object : PermissionResultListener {
                    override fun onGranted(list: List<String>) {

                    }

                    override fun onDenied(list: List<String>) {
                        PermissionRequest.openAppSettings(activity)
                    }
                })
            request.start()
        }
    }

}
