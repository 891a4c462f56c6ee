/*
 * Binds to up to three external bound services and exposes each binder as an IExternalAidlApp
 * proxy through a property with a private setter. A caller invokes a bind method with a Context.
 * Each action string is resolved to one explicit component, then bound with BIND_AUTO_CREATE. The
 * property stays null until the system later calls onServiceConnected, and returns to null on
 * disconnect. Each connection object writes only its own property.
 */
package ru.obmenia.scales.service.external

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import ru.obmenia.scales.aidl.IExternalAidlApp

class ExternalAppsHolder(context: Context) {

    /**
     * Null before the ADB service connects and after it disconnects, so callers must null-check
     * before each use.
     */
    var aidlAdbApp: IExternalAidlApp? = null
        private set

    var aidlFtpApp: IExternalAidlApp? = null
        private set

    var aidlSshApp: IExternalAidlApp? = null
        private set

    /**
     * Wraps the raw binder in a typed proxy; this same instance is what bindAdbApp registers.
     */
    private val mAdbAppConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            aidlAdbApp = IExternalAidlApp.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            aidlAdbApp = null
        }
    }
    private val mSshAppConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            aidlSshApp = IExternalAidlApp.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            aidlSshApp = null
        }
    }
    private val mFtpAppConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            aidlFtpApp = IExternalAidlApp.Stub.asInterface(service)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            aidlFtpApp = null
        }
    }

    /**
     * Returns null unless exactly one installed service matches, so zero matches or two competing
     * packages both leave the service unbound. Otherwise it copies the intent, keeping action and
     * extras, and pins it to that service's package and class, since Android rejects implicit
     * service binds.
     */
    private fun createExplicitIntent(context: Context, intent: Intent): Intent? {
        val pm = context.packageManager
        val services = pm.queryIntentServices(intent, 0)
        if ((services == null) || (services.size != 1)) {
            return null
        }
        // Create a new intent. Use the old one for extras and such reuse
        val explicitIntent = Intent(intent)
        // Set the component on it
        val resolveInfo = services[0]
        val packageName = resolveInfo.serviceInfo.packageName
        val className = resolveInfo.serviceInfo.name
        val component = ComponentName(packageName, className)
        explicitIntent.component = component

        return explicitIntent
    }

    /**
     * Does nothing when resolution fails, and ignores bindService's result, so aidlAdbApp just
     * stays null.
     */
    fun bindAdbApp(context: Context) {
        val i = Intent("ru.obmenia.appadb.BoundService")
        val updatedIntent = createExplicitIntent(context, i)
        if (updatedIntent != null) {
            context.bindService(
                updatedIntent, mAdbAppConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }


    fun bindFtpApp(context: Context) {
        val i = Intent("ru.obmenia.appftp.BoundService")
        val updatedIntent = createExplicitIntent(context, i)
        if (updatedIntent != null) {
            context.bindService(
                updatedIntent, mFtpAppConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }


    fun bindSshApp(context: Context) {
        val i = Intent("ru.obmenia.appssh.BoundService")
        val updatedIntent = createExplicitIntent(context, i)
        if (updatedIntent != null) {
            // Logs at error level even though this is the success path.
            Log.e(TAG, "updatedIntent!=null " + updatedIntent.action)
            context.bindService(
                updatedIntent, mSshAppConnection,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    companion object {
        private const val TAG = "ExternalAppsHolder"
    }
}
