package ru.obmenia.scales.service.external

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.util.Log
import ru.obmenia.scales.aidl.IExternalAidlApp

class ExternalAidlAppsHolder() {

	companion object {
		private const val TAG = "ExternalAppsHolder"
	}

	/**
	 * Each binder is null until its connection callback fires and goes back to null when the
	 * service dies, so callers must check it before every use.
	 */
	var aidlAdbApp: IExternalAidlApp? = null
		private set
	var aidlSshApp: IExternalAidlApp? = null
		private set
	var aidlFtpApp: IExternalAidlApp? = null
		private set
	var aidlSnmpApp: IExternalAidlApp? = null
		private set
	var aidlVncApp: IExternalAidlApp? = null
		private set

	private var snmpOnConnectedCallback: (() -> Unit)? = null

	private val adbAppConnection: ServiceConnection = object : ServiceConnection {
		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			aidlAdbApp = IExternalAidlApp.Stub.asInterface(service)
		}

		// The binding survives a disconnect, so onServiceConnected runs again when the service
		// restarts and fills the field back in.
		override fun onServiceDisconnected(name: ComponentName) {
			aidlAdbApp = null
		}
	}

	private val sshAppConnection: ServiceConnection = object : ServiceConnection {
		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			aidlSshApp = IExternalAidlApp.Stub.asInterface(service)
		}

		override fun onServiceDisconnected(name: ComponentName) {
			aidlSshApp = null
		}
	}

	private val ftpAppConnection: ServiceConnection = object : ServiceConnection {
		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			aidlFtpApp = IExternalAidlApp.Stub.asInterface(service)
		}

		override fun onServiceDisconnected(name: ComponentName) {
			aidlFtpApp = null
		}
	}

	private val snmpAppConnection: ServiceConnection = object : ServiceConnection {
		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			aidlSnmpApp = IExternalAidlApp.Stub.asInterface(service)
			// Called after aidlSnmpApp is assigned, so the callback can already use it.
			snmpOnConnectedCallback?.invoke()
		}

		override fun onServiceDisconnected(name: ComponentName) {
			aidlSnmpApp = null
		}
	}

	private val vncAppConnection: ServiceConnection = object : ServiceConnection {
		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			aidlVncApp = IExternalAidlApp.Stub.asInterface(service)
		}

		override fun onServiceDisconnected(name: ComponentName) {
			aidlVncApp = null
		}
	}

	/**
	 * Returns null unless exactly one installed service handles the action. With none or several
	 * matches, the bind methods skip binding and log nothing. The component must be explicit
	 * because the platform rejects bindService with an implicit intent.
	 */
	private fun createExplicitIntent(context: Context, intent: Intent): Intent? {
		val pm: PackageManager = context.packageManager
		//получаем список сервисов на которые можно установить связь
		val infos = pm.queryIntentServices(intent, 0)
		//Если список не пустой и есть один сервис
		if (infos.size == 1) {
			val serviceInfo = infos[0]
			//Получаем имя пакета сервиса
			val packageName = serviceInfo.serviceInfo.packageName
			//Получаем имя класса сервиса
			val className = serviceInfo.serviceInfo.name
			//Создаем компонент
			val component = ComponentName(packageName, className)
			//Создаем новый (явный) Intent
			val explicitIntent = Intent(intent)
			//записываем в intent ComponentName
			explicitIntent.component = component
			return explicitIntent
		}
		return null
	}

	/**
	 * Returns before the connection exists; aidlAdbApp is set later by adbAppConnection.
	 */
	fun bindAdbApp(context: Context) {
		// Создаем новый (явный) Intent c использованием createExplicitIntent
		val updatedIntent = createExplicitIntent(context, Intent("ru.obmenia.appadb.BoundService"))
		// Если updatedIntent не нулл, то
		if (updatedIntent != null) {
			//используем bindService для подключения
			context.bindService(updatedIntent, adbAppConnection, Context.BIND_AUTO_CREATE)
		}
	}

	fun bindFtpApp(context: Context) {
		// Создаем новый (явный) Intent c использованием createExplicitIntent
		val updatedIntent = createExplicitIntent(context, Intent("ru.obmenia.appftp.BoundService"))

		// Если updatedIntent не нулл, то
		if (updatedIntent != null) {
			//используем bindService для подключения
			context.bindService(updatedIntent, ftpAppConnection, Context.BIND_AUTO_CREATE)
		}
	}

	fun bindSnmpApp(
		context: Context,
		onConnected: (() -> Unit)? = null,
	) {
		// Stored before binding so it is already set when onServiceConnected fires. A later call
		// replaces it, and it runs again on every reconnect.
		snmpOnConnectedCallback = onConnected

		// Создаем новый (явный) Intent c использованием createExplicitIntent
		val updatedIntent = createExplicitIntent(context, Intent("ru.obmenia.appsnmp.BoundService"))

		if (updatedIntent != null) {
			//используем bindService для подключения
			try {
				// Only this bind catches exceptions such as SecurityException; the other bind
				// methods let them propagate.
				context.bindService(updatedIntent, snmpAppConnection, Context.BIND_AUTO_CREATE)
			} catch (e: Exception) {
				Log.e(TAG, "Failed to bind SNMP app: ${e.message}")
			}
		}
	}

	fun bindSshApp(context: Context) {
		// Создаем новый (явный) Intent c использованием createExplicitIntent
		val updatedIntent = createExplicitIntent(context, Intent("ru.obmenia.appssh.BoundService"))

		// Если updatedIntent не нулл, то
		if (updatedIntent != null) {
			Log.e(TAG, "updatedIntent!=null ${updatedIntent.action}")
			//используем bindService для подключения
			context.bindService(updatedIntent, sshAppConnection, Context.BIND_AUTO_CREATE)
		}
	}

	fun bindVncApp(context: Context) {
		// Создаем новый (явный) Intent c использованием createExplicitIntent
		val updatedIntent = createExplicitIntent(context, Intent("ru.obmenia.appvnc.BoundService"))
		// Если updatedIntent не нулл, то
		if (updatedIntent != null) {
			//используем bindService для подключения
			context.bindService(updatedIntent, vncAppConnection, Context.BIND_AUTO_CREATE)
		}
	}


}
