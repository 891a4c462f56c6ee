/*
 * Queues batches of shell commands and runs them one batch at a time, mostly to stop, start,
 * enable or grant rights to Android packages as root. Builder methods collect argument arrays into
 * a per-instance list. execute() hands a copy of that list, with the su, log and script-directory
 * settings, to a single companion-level actor, then suspends until the batch's result arrives. The
 * actor chooses one of three paths: the libsuperuser root pool one command at a time, a generated
 * script run through su 0 sh, or separate su 0 processes that stop at the first failure. Each
 * result pairs the command text with its output lines and error.
 */
package ru.obmenia.scales.common

import android.content.Context
import android.util.Log
import eu.chainfire.libsuperuser.Shell
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.concurrent.CountDownLatch
import kotlin.text.Charsets
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.base.ExecutionResult

/**
 * Хелпер для работы с Unix Shell
 * */
class ShellHelper(
    context: Context? = null
) {

    /**
     * One queued batch, holding a private copy of the argument arrays and the deferred that
     * execute() waits on; cachePath is only read on the non-pool path.
     */
    private data class ShellCommand(
        val cachePath: String?,
        val commands: List<Array<out String>>,
        val state: CompletableDeferred<List<Pair<String, ExecutionResult<List<String>>>>>,
        val withoutLog: Boolean,
        val su: Boolean
    )

    companion object {
        const val TAG = "ShellHelper"

        /**
         * A single actor in the companion, so batches from every instance run strictly in order
         * and never overlap; with capacity 20, send suspends once twenty batches are waiting.
         */
        private val executor =
            CustomCoroutineScope().actor<ShellCommand>(capacity = 20) {
                for (cmd in channel) {
                    // Any throwable from a path still completes the deferred, giving every command
                    // in the batch the same error text, so callers never wait forever.
                    val result = try {
                        executeCommands(cmd)
                    } catch (e: Throwable) {
                        Log.e(TAG, "Shell command executor error", e)
                        cmd.commands.map {
                            it.joinToString(" ") to ExecutionResult(
                                emptyList(),
                                e.message ?: e.javaClass.simpleName
                            )
                        }
                    }
                    cmd.state.complete(result)
                }
            }


        private fun executeCommands(cmd: ShellCommand): List<Pair<String, ExecutionResult<List<String>>>> {
            // An empty batch finishes at once with an empty list, without touching the pool or
            // starting a process.
            if (cmd.commands.isEmpty()) return emptyList()
            return if (cmd.su) {
                executeUsingSuShell(cmd)
            } else {
                executeWithoutSuShell(cmd)
            }
        }

        /**
         * Runs every command through the shared root pool in order, and the result has one entry
         * per command; one command's exception becomes its own error entry and does not stop the
         * rest.
         */
        private fun executeUsingSuShell(cmd: ShellCommand): List<Pair<String, ExecutionResult<List<String>>>> {
            val suShell = Shell.Pool.SU

            return cmd.commands.map { cmdItem ->
                val cmdStr = cmdItem.joinToString(" ")
                cmdStr to try {
                    executeShellCmd(suShell, cmdStr, cmd.withoutLog)
                } catch (e: Throwable) {
                    if (!cmd.withoutLog) {
                        Log.w(TAG, "$cmdStr\nShell command processing error.", e)
                    }
                    ExecutionResult(emptyList(), e.message ?: e.javaClass.simpleName)
                }
            }
        }

        /**
         * Without a script directory, each command runs as its own su 0 process. Execution stops
         * after the first failure, and that failing entry is still returned, so three commands
         * where the second fails give a list of two pairs.
         */
        private fun executeWithoutSuShell(cmd: ShellCommand): List<Pair<String, ExecutionResult<List<String>>>> {
            if (cmd.cachePath != null) {
                return executeScript(cmd.cachePath, cmd.commands, cmd.withoutLog)
            }

            val result = mutableListOf<Pair<String, ExecutionResult<List<String>>>>()

            cmd.commands.forEach { cmdItem ->
                val cmdStr = cmdItem.joinToString(" ")
                val exec = executeCmd(arrayOf("su", "0", *cmdItem), cmd.withoutLog)
                result.add(cmdStr to exec)

                if (!exec.success) {
                    return result
                }
            }

            return result
        }

        /**
         * Joins the batch into one script that su 0 sh runs in a single process. Single-element
         * commands go in verbatim. Multi-element ones have each space in an argument escaped, so
         * ["pm","grant","a b","x"] becomes "pm grant a\ b x". The whole batch then reports as one
         * entry keyed by the sh command line.
         */
        private fun executeScript(
            cachePath: String,
            commands: List<Array<out String>>,
            withoutLog: Boolean
        ): List<Pair<String, ExecutionResult<List<String>>>> {
            val script = commands.joinToString("\n") { args ->
                if (args.size == 1) {
                    args[0]
                } else {
                    args.joinToString(" ") { arg ->
                        arg.replace(" ", "\\ ")
                    }
                }
            }
            val file = File(cachePath, "script.sh")
            return try {
                // The fixed script.sh is removed and recreated, so a new script fully replaces the
                // last one; the trailing newline ends the last line.
                if (file.exists()) file.delete()
                file.createNewFile()
                if (!withoutLog) LoggerApp.debug(TAG, "script: $script")
                file.writeText(script + "\n")
                val cmd = arrayOf("su", "0", "sh", file.absolutePath)
                listOf(
                    cmd.joinToString(" ") to executeCmd(cmd, withoutLog)
                )
            } catch (e: Throwable) {
                if (!withoutLog) Log.w(TAG, "Script execution error", e)
                return listOf(
                    "su 0 sh ${file.absolutePath}" to ExecutionResult(
                        emptyList(),
                        e.message ?: e.javaClass.simpleName
                    )
                )
            }
        }

        /**
         * Starts the process and drains stdout and stderr on two threads while waiting for exit,
         * so a full pipe cannot block the child. The latch makes sure both readers have finished,
         * and their writes are visible, before the lists are read.
         */
        private fun executeCmd(cmd: Array<out String>, withoutLog: Boolean): ExecutionResult<List<String>> {
            var process: Process? = null
            return try {
                val outputLines = mutableListOf<String>()
                val errorOutput = StringBuilder()

                process = Runtime.getRuntime().exec(cmd)

                val latch = CountDownLatch(2)

                val outThread = Thread({
                    try {
                        BufferedReader(InputStreamReader(process!!.inputStream, Charsets.UTF_8)).use { reader ->
                            reader.lineSequence().forEach { line -> outputLines.add(line) }
                        }
                    } catch (e: Throwable) {
                        if (!withoutLog) Log.w(TAG, "stdout reading error", e)
                    } finally {
                        latch.countDown()
                    }
                }, "$TAG-stdout")

                val errThread = Thread({
                    try {
                        BufferedReader(InputStreamReader(process!!.errorStream, Charsets.UTF_8)).use { reader ->
                            reader.lineSequence().forEach { line ->
                                if (!withoutLog) LoggerApp.error(TAG, "error output: $line")
                                if (errorOutput.isNotEmpty()) errorOutput.append('\n')
                                errorOutput.append(line)
                            }
                        }
                    } catch (e: Throwable) {
                        if (!withoutLog) Log.w(TAG, "stderr reading error", e)
                    } finally {
                        latch.countDown()
                    }
                }, "$TAG-stderr")

                outThread.start()
                errThread.start()

                val exitCode = process.waitFor()

                latch.await()

                // A zero exit code means no error even if stderr has text. A non-zero code reports
                // the stderr lines joined with newlines, or the fixed text when stderr was empty.
                ExecutionResult(
                    result = outputLines,
                    error = when {
                        exitCode == 0 -> null
                        errorOutput.isNotEmpty() -> errorOutput.toString()
                        else -> "subprocess error"
                    }
                )
            } catch (e: Throwable) {
                if (!withoutLog) Log.w(TAG, "Shell command processing error: ${cmd.joinToString(" ")}", e)
                ExecutionResult(emptyList(), e.message ?: e.javaClass.simpleName)
            } finally {
                // Streams are closed on both success and failure, and each close is wrapped on its
                // own so one failing close does not skip the others.
                try { process?.inputStream?.close() } catch (_: Throwable) {}
                try { process?.errorStream?.close() } catch (_: Throwable) {}
                try { process?.outputStream?.close() } catch (_: Throwable) {}
            }
        }

        /**
         * Runs one command synchronously on the root pool, and the listener collects stdout and
         * stderr as newline-joined text. Empty output still yields a one-element list holding an
         * empty string, because "".lines() returns [""]. A non-zero exit gives the stderr text as
         * the error, which may be empty.
         */
        private fun executeShellCmd(
            suShell: Shell.PoolWrapper,
            cmd: String,
            withoutLog: Boolean
        ): ExecutionResult<List<String>> {
            val output = StringBuilder()
            val errors = StringBuilder()
            val exit =
                suShell.run(cmd, object : Shell.OnSyncCommandLineListener {
                    override fun onSTDOUT(line: String) {
                        if (output.isNotEmpty()) output.append('\n')
                        output.append(line)
                    }

                    override fun onSTDERR(line: String) {
                        if (errors.isNotEmpty()) errors.append('\n')
                        errors.append(line)
                    }
                })
            if (!withoutLog) {
                val log = StringBuilder("\n")
                    .appendLine("vvvvvvvvvvvvvvvvvvvvvvv")
                    .appendLine("execute: $cmd")
                    .appendLine("exitCode: $exit")
                if (output.isNotEmpty()) {
                    log.appendLine("output:\n$output")
                }
                if (errors.isNotEmpty()) {
                    log.appendLine("error:\n$errors")
                }
                log.appendLine("^^^^^^^^^^^^^^^^^^^^^^^")
                    .let { Log.d("ApplicationService", it.toString()) }
            }
            return ExecutionResult(
                result = output.lines(),
                error = if (exit == 0) null else errors.toString()
            )
        }
    }


    /**
     * Null when there is no context; a null value
     * makes non-root batches run command by command instead of as a script.
     */
    private val cachePath = context?.applicationContext?.getDir("scripts", Context.MODE_PRIVATE)?.absolutePath

    private val commands = mutableListOf<Array<out String>>()

    /**
     * Both flags apply to the whole batch, not to single commands, and execute() does not reset
     * them, so they carry over to later batches on the same instance.
     */
    private var withoutLog: Boolean = false

    private var su: Boolean = true

    fun withoutLog(): ShellHelper {
        withoutLog = true
        return this
    }

    fun su(): ShellHelper {
        su = true
        return this
    }

    fun withoutSu(): ShellHelper {
        su = false
        return this
    }

    fun newCommandsList(): ShellHelper {
        commands.clear()
        return this
    }

    /**
     * Calls su(), which moves the whole batch, including commands added earlier, onto the root
     * pool. After force-stop, any process whose full command line still matches the package name
     * gets SIGTERM.
     */
    fun addCmdStopApplication(packageName: String): ShellHelper {
        return su()
            .addCmd("am", "force-stop", packageName)
            .addCmd(
                """
                    if pgrep -f $packageName > /dev/null; then
                        kill -15 $(pgrep -f $packageName);
                    fi
                """.trimIndent()
            )
    }

    fun addCmdStopFront(): ShellHelper {
        return addCmdStopApplication("ru.obmenia.scales.front")
    }

    fun addCmdStopService(): ShellHelper {
        return addCmdStopApplication("ru.obmenia.scales.service")
    }

    fun addCmdStopSnmp(): ShellHelper {
        return addCmdStopApplication("ru.obmenia.appsnmp")
    }

    fun addCmdStopLauncher(): ShellHelper {
        return addCmdStopApplication("ru.obmenia.scales.launcher")
    }

    /**
     * Adds the stop commands and then the start command, in that order; on the root-pool path a
     * failed stop does not prevent the start.
     */
    fun addCmdRestartFront(): ShellHelper {
        return addCmdStopFront().addCmdStartFront()
    }

    fun addCmdStopFrontStartLauncher(): ShellHelper {
        return addCmdStopFront().addCmdStartLauncher()
    }

    fun addCmdRestartLauncher(): ShellHelper {
        return addCmdStopLauncher().addCmdStartLauncher()
    }

    fun addCmdStartLauncher(): ShellHelper {
        return addCmd("am", "start", "-n", "ru.obmenia.scales.launcher/ru.obmenia.scales.launcher.ui.SplashActivity")
    }

    fun addCmdStartFront(): ShellHelper {
        return addCmd("am", "start", "-n", "ru.obmenia.scales.front/ru.obmenia.scales.ui.LaunchActivity")
    }

    /**
     * Stores the vararg array itself; execute() copies it before queuing, so later changes to the
     * caller's array do not reach a queued batch.
     */
    fun addCmd(vararg cmd: String): ShellHelper {
        commands.add(cmd)
        return this
    }

    fun addCmdLaunchPackage(packageName: String, activityPath: String): ShellHelper {
        return addCmd("am", "start", "-n", "$packageName/$activityPath")
    }

    fun addCmdStopPackage(packageName: String): ShellHelper {
        return addCmd("am", "force-stop", packageName)
    }

    fun addCmdReboot(): ShellHelper {
        return addCmd("reboot")
    }

    fun addCmdEnablePackage(packageName: String): ShellHelper {
        return addCmd("pm", "enable", packageName)
    }

    fun addCmdDisablePackage(packageName: String): ShellHelper {
        return addCmd("pm", "disable", packageName)
    }

    fun addCmdGrantPermission(packageName: String, permission: String): ShellHelper {
        return addCmd("pm", "grant", packageName, permission)
    }

    /**
     * Fire-and-forget: the results and any errors are dropped, and the command list is only
     * cleared once the launched coroutine reaches execute().
     */
    fun executeAsync() {
        GlobalScope.launch {
            execute()
        }
    }

    suspend fun execute(): List<Pair<String, ExecutionResult<List<String>>>> {
        val state = CompletableDeferred<List<Pair<String, ExecutionResult<List<String>>>>>()
        // Snapshots the list before clearing it, so the builder can take a new batch while this
        // one waits in the queue.
        executor.send(ShellCommand(cachePath, commands.map { it.copyOf() }, state, withoutLog, su))
        commands.clear()
        return state.await()
    }

}
