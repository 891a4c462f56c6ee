/*
 * Holds one process-wide mutable SSH server reference, initially null.
 */
package ru.obmenia.appssh.ssh

import org.apache.sshd.SshServer

object SshServerHolder {
    var sshServer: SshServer? = null
}
