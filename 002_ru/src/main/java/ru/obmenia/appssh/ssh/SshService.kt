package ru.obmenia.appssh.ssh

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.io.File
import org.apache.sshd.SshServer
import org.apache.sshd.server.PasswordAuthenticator
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider
import org.apache.sshd.server.shell.ProcessShellFactory
import ru.obmenia.scales.common.LoggerApp

/**
 * The SSH server of the app, started and stopped by AidlSshBinder and SshBroadcastReceiver. It runs
 * while the service runs and is held in SshServerHolder, so a non-null holder means "running". It
 * listens on SshSettings' port (on the address stored under ADDRESS_PARAM, all interfaces when none),
 * logs in SshSettings' user with its password and gives each session a root shell (`su`). The host
 * key is a 1024-bit DSA key kept in the app's files (the connection string asks for ssh-dss, which
 * signs with SHA-1 over a 160-bit q: the JDK's default 2048-bit DSA key fails the key exchange).
 */
class SshService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (SshServerHolder.sshServer == null) {
            try {
                SshServerHolder.sshServer = createServer().apply { start() }
                LoggerApp.info(TAG, "SSH server listens on port ${SshSettings.getPort(this)}")
            } catch (e: Exception) {
                LoggerApp.error(TAG, "SSH server start error: ${e.message}")
                stopSelf()
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        SshServerHolder.sshServer?.stop(true)
        SshServerHolder.sshServer = null
        LoggerApp.info(TAG, "SSH server stopped")
        super.onDestroy()
    }

    private fun createServer(): SshServer = SshServer.setUpDefaultServer().apply {
        val context = this@SshService
        setHost(SshSettings.getParam(context, ADDRESS_PARAM))
        setPort(SshSettings.getPort(context))
        setKeyPairProvider(SimpleGeneratorHostKeyProvider(File(filesDir, "hostkey.ser").absolutePath, "DSA", 1024))
        setPasswordAuthenticator(PasswordAuthenticator { user, password, _ ->
            user == SshSettings.getUserName(context) && password == SshSettings.getUserPassword(context)
        })
        setShellFactory(ProcessShellFactory(arrayOf("su")))
    }

    companion object {
        private const val TAG = "SshService"

        /** Setting: the address the server listens on. */
        const val ADDRESS_PARAM = "address"
    }
}
