package ru.obmenia.appssh

import android.content.Intent
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.ServerSocket
import java.security.PrivateKey
import java.security.PublicKey
import org.apache.sshd.ClientChannel
import org.apache.sshd.SshClient
import org.apache.sshd.common.KeyPairProvider
import org.apache.sshd.common.NamedFactory
import org.apache.sshd.common.Signature
import org.apache.sshd.common.signature.AbstractSignature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obmenia.CompanionHost
import ru.obmenia.appssh.ssh.SshService
import ru.obmenia.appssh.ssh.SshSettings

@RunWith(RobolectricTestRunner::class)
class SshAppTest {
    private val host = CompanionHost()
    private val ssh = host.bind(BoundService::class.java)
    private val port = ServerSocket(0).use { it.localPort }.also { SshSettings.setPort(host.app, it) }

    @After
    fun tearDown() = host.close()

    @Test
    fun clientLogsInWithTheSettingsAndRunsACommandThroughTheDeviceShell() {
        assertTrue(host.call { ssh.setParams("""{"userName":"admin","userPassword":"s3cret","autorun":false,"port":$port}""", it) }.success)
        assertEquals("true", host.call { ssh.start(it) }.body)
        assertEquals("true", host.call { ssh.isRunning(it) }.body)

        val marker = "ssh.test.${System.nanoTime()}"
        assertTrue(login("admin", "s3cret", "getprop $marker\nexit\n"))
        assertTrue("getprop $marker" in host.shellLines("getprop $marker"))

        assertEquals("true", host.call { ssh.stop(it) }.body)
        assertFalse(host.call { ssh.isRunning(it) }.success)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        host.call { ssh.start(it) }
        assertFalse(login("root", "wrong", "exit\n"))
        assertTrue(login("root", "root", "exit\n"))
    }

    @Test
    fun bootStartsTheServerOnlyWhenAutorunIsOn() {
        host.call { ssh.setParam("autorun", "false", it) }
        SshBroadcastReceiver().onReceive(host.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        host.pump()
        assertFalse(host.isRunning(SshService::class.java))

        host.call { ssh.setParam("autorun", "true", it) }
        SshBroadcastReceiver().onReceive(host.app, Intent(Intent.ACTION_BOOT_COMPLETED))
        host.pump()
        assertTrue(host.isRunning(SshService::class.java))
    }

    /**
     * Logs in on 127.0.0.1 with sshd-core's client and feeds [input] to the shell; false when refused. The client
     * checks the server's ssh-dss signature with [RawDss]: sshd-core 0.14's own check re-encodes it with fixed-size
     * integers, which the JCE refuses when r or s starts with a zero byte (about one signature in 200), so a login
     * then failed at random.
     */
    private fun login(user: String, password: String, input: String): Boolean {
        val client = SshClient.setUpDefaultClient().apply { signatureFactories = listOf(RawDss); start() }
        try {
            val session = client.connect(user, "127.0.0.1", port).apply { await(10_000) }.session
            session.addPasswordIdentity(password)
            val auth = session.auth().apply { await(10_000) }
            if (!auth.isSuccess) return false
            val shell = session.createShellChannel()
            shell.setIn(ByteArrayInputStream(input.toByteArray()))
            shell.setOut(ByteArrayOutputStream())
            shell.setErr(ByteArrayOutputStream())
            shell.open().verify()
            shell.waitFor(ClientChannel.CLOSED, 10_000)
            return true
        } finally {
            client.stop()
        }
    }
}

/** The ssh-dss signature check on its raw form (r and s, 20 bytes each), the JDK's P1363 form of SHA1withDSA. */
private object RawDss : NamedFactory<Signature> {
    override fun getName(): String = KeyPairProvider.SSH_DSS

    override fun create(): Signature = object : AbstractSignature("SHA1withDSAinP1363Format") {
        override fun init(pubkey: PublicKey?, prvkey: PrivateKey?) {
            signature = java.security.Signature.getInstance(algorithm).apply { initVerify(pubkey) }
        }

        override fun sign(): ByteArray = throw UnsupportedOperationException()

        override fun verify(sig: ByteArray): Boolean = signature.verify(extractSig(sig))
    }
}
