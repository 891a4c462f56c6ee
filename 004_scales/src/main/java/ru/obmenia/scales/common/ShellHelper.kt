/*
 * Collects shell commands through a chainable builder and runs them as root, for stopping and
 * starting the scales apps, changing package state, granting permissions and rebooting. execute()
 * copies the queued commands and flags into a ShellCommand, sends it to one actor shared by every
 * instance, and suspends until that actor completes the deferred with pairs of command text and
 * ExecutionResult. With the su flag each command runs on a libsuperuser SU pool shell. Otherwise
 * the batch is written to a script run through "su 0 sh", or, without a Context, each command is
 * run as its own "su 0" process.
 */
package ru.obmenia.scales.common

import android.content.Context
import android.util.Log
import eu.chainfire.libsuperuser.Shell
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.base.ExecutionResult

class ShellHelper(context: Context? = null) {
    /**
     * Null when no Context is given; the non-su path then runs one process per command instead of
     * writing a script file.
     */
    private val cachePath = context?.applicationContext?.getDir("scripts", Context.MODE_PRIVATE)?.absolutePath
    private val commands = mutableListOf<Array<out String>>()

    /**
     * Nothing resets this flag, so once withoutLog() is called it stays in force for every later
     * execute() on this instance.
     */
    private var withoutLog = false
    /**
     * Defaults to true, so only withoutSu() switches to the script or per-process paths.
     */
    private var su = true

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
     * Calls su() first, so this flag is set back to true even if withoutSu() was called earlier.
     * The second command is one string holding a shell snippet; ${'$'} yields a literal dollar
     * sign so the shell performs the pgrep substitution.
     */
    fun addCmdStopApplication(packageName: String): ShellHelper =
        su().addCmd("am", "force-stop", packageName)
            .addCmd(
                """
                    if pgrep -f $packageName > /dev/null; then
                        kill -15 ${'$'}(pgrep -f $packageName);
                    fi
                """.trimIndent()
            )

    fun addCmdStopFront(): ShellHelper = addCmdStopApplication("ru.obmenia.scales.front")

    fun addCmdStopService(): ShellHelper = addCmdStopApplication("ru.obmenia.scales.service")

    fun addCmdStopSnmp(): ShellHelper = addCmdStopApplication("ru.obmenia.appsnmp")

    fun addCmdStopLauncher(): ShellHelper = addCmdStopApplication("ru.obmenia.scales.launcher")

    /**
     * Queues the stop commands before the start command, and they run in queue order.
     */
    fun addCmdRestartFront(): ShellHelper = addCmdStopFront().addCmdStartFront()

    fun addCmdStopFrontStartLauncher(): ShellHelper = addCmdStopFront().addCmdStartLauncher()

    fun addCmdRestartLauncher(): ShellHelper = addCmdStopLauncher().addCmdStartLauncher()

    fun addCmdStartLauncher(): ShellHelper =
        addCmd("am", "start", "-n", "ru.obmenia.scales.launcher/ru.obmenia.scales.launcher.ui.SplashActivity")

    fun addCmdStartFront(): ShellHelper =
        addCmd("am", "start", "-n", "ru.obmenia.scales.front/ru.obmenia.scales.ui.LaunchActivity")

    /**
     * The array is kept as given; execute() copies each one when it takes its snapshot.
     */
    fun addCmd(vararg cmd: String): ShellHelper {
        commands.add(cmd)
        return this
    }

    fun addCmdReboot(): ShellHelper = addCmd("reboot")

    fun addCmdLaunchPackage(packageName: String, activityPath: String): ShellHelper =
        addCmd("am", "start", "-n", "${packageName}/${activityPath}")

    fun addCmdStopPackage(packageName: String): ShellHelper =
        addCmd("am", "force-stop", packageName)

    fun addCmdEnablePackage(packageName: String): ShellHelper =
        addCmd("pm", "enable", packageName)

    fun addCmdDisablePackage(packageName: String): ShellHelper =
        addCmd("pm", "disable", packageName)

    fun addCmdGrantPermission(packageName: String, permission: String): ShellHelper =
        addCmd("pm", "grant", packageName, permission)

    /**
     * Fire-and-forget: the returned results are dropped.
     */
    fun executeAsync() {
        GlobalScope.launch {
            execute()
        }
    }

    /**
     * @return list of Pair<executedCommand, executionResult>
     * */
    suspend fun execute(): List<Pair<String, ExecutionResult<List<String>>>> {
        // Completed by the shared actor once the whole batch has been processed.
        val state = CompletableDeferred<List<Pair<String, ExecutionResult<List<String>>>>>()
        // Snapshot of the queue and flags, so later builder calls cannot change a batch already
        // sent.
        val shellCommand = ShellCommand(
            cachePath = cachePath,
            commands = commands.map { it.copyOf() }.toList(),
            state = state,
            withoutLog = withoutLog,
            su = su,
        )
        // Suspends while the actor's buffer already holds 20 pending batches.
        executor.send(shellCommand)
        // Cleared after the snapshot so the same helper can queue a new batch.
        commands.clear()
        return state.await()
    }

    companion object {
        const val TAG = "ShellHelper"
        /**
         * Lives in the companion, so batches from all ShellHelper instances run one at a time in
         * the order they were sent.
         */
        private val executor = CustomCoroutineScope().actor<ShellCommand>(capacity = 20) {
            for (i in this) {
                // Catching here keeps the actor loop alive and still gives the waiting caller one
                // error entry per command.
                val result: List<Pair<String, ExecutionResult<List<String>>>> = try {
                    i.executeCommands()
                } catch (e: Throwable) {
                    Log.e(TAG, "Shell command executor error", e)
                    i.commands.map {
                        val cmd = it.joinToString(" ")
                        Pair(cmd, ExecutionResult(data = listOf(), errorMessage = e.message ?: e.javaClass.simpleName))
                    }
                }
                i.state.complete(result)
            }
        }

        private fun ShellCommand.executeCommands(): List<Pair<String, ExecutionResult<List<String>>>> {
            return when {
                // An empty batch returns an empty list without starting any shell.
                commands.isEmpty() -> listOf()
                su -> executeUsingSuShell()
                else -> executeWithoutSuShell()
            }
        }

        /**
         * Runs every command even after one fails, recording the failure and moving on.
         */
        private fun ShellCommand.executeUsingSuShell(): MutableList<Pair<String, ExecutionResult<List<String>>>> {
            val suShell = Shell.Pool.SU
            val results = ArrayList<Pair<String, ExecutionResult<List<String>>>>(commands.size)
            for (cmd in commands) {
                val cmdStr = cmd.joinToString(" ")

                val result: ExecutionResult<List<String>> = try {
                    suShell.executeShellCmd(cmdStr, withoutLog)
                } catch (e: Throwable) {
                    if (!withoutLog) {
                        Log.w(TAG, "$cmdStr\nShell command processing error.", e)
                    }
                    ExecutionResult(data = listOf(), errorMessage = e.message ?: e.javaClass.simpleName)
                }
                results.add(Pair(cmdStr, result))
            }
            return results
        }

        private fun ShellCommand.executeWithoutSuShell(): List<Pair<String, ExecutionResult<List<String>>>> =
            if (cachePath != null) {
                executeScript(cachePath, commands, withoutLog)
            } else {
                val results = ArrayList<Pair<String, ExecutionResult<List<String>>>>(commands.size)
                for (cmd in commands) {
                    val cmdStr = cmd.joinToString(" ")
                    // The command words are passed to "su 0" as separate arguments, e.g.
                    // ["am","force-stop","x"] becomes su 0 am force-stop x.
                    val result = arrayOf("su", "0", *cmd).executeCmd(withoutLog)
                    results.add(Pair(cmdStr, result))
                    // Stops at the first unsuccessful command, so the list can hold fewer entries
                    // than commands were queued.
                    if (!result.success) {
                        break
                    }
                }
                results
            }

        private fun executeScript(
            cachePath: String,
            commands: List<Array<out String>>,
            withoutLog: Boolean
        ): List<Pair<String, ExecutionResult<List<String>>>> {
            // Each command becomes one line, e.g. [["am","force-stop","x"],["reboot"]] gives "am
            // force-stop x\nreboot".
            val script = commands.joinToString("\n") { it.joinToString(" ") }
            // A fixed file name that is deleted and rewritten each time; the single actor means
            // this class never writes it for two batches at once.
            val scriptFile = File(cachePath, "script.sh")
            return try {
                if (scriptFile.exists()) {
                    scriptFile.delete()
                }
                scriptFile.createNewFile()
                if (!withoutLog) {
                    LoggerApp.debug(TAG, "script: $script")
                }
                // Ends the last command with a newline as well.
                val totalScript = "$script\n"
                scriptFile.writeText(totalScript)
                val cmd = arrayOf("su", "0", "sh", scriptFile.absolutePath)
                val result = cmd.executeCmd(withoutLog)
                listOf(Pair(cmd.joinToString(" "), result))
            } catch (e: Throwable) {
                if (!withoutLog) {
                    Log.w(TAG, "Script execution error", e)
                }
                // Uses the same key as the success path so callers see one consistent entry.
                listOf(
                    Pair(
                        "su 0 sh ${scriptFile.absolutePath}",
                        ExecutionResult(data = listOf(), errorMessage = e.message ?: e.javaClass.simpleName)
                    )
                )
            }
        }

        private fun Array<String>.executeCmd(withoutLog: Boolean): ExecutionResult<List<String>> {
            var process: Process? = null
            return try {
                var errorOutput: String? = null
                val output: MutableList<String> = ArrayList()
                val errorOutputBuilder: StringBuilder = StringBuilder()

                // The array goes straight to exec, so its words are not reparsed by a shell.
                process = Runtime.getRuntime().exec(this)
                // stdout and stderr are drained in parallel so the process can't block on a full pipe
                val outputSignal = CountDownLatch(2)
                val stdThread = Thread({
                    try {
                        process!!
                            .inputStream.bufferedReader(Charsets.UTF_8).useLines { lines ->
                                lines.forEach { line ->
                                    output.add(line)
                                }
                            }
                    } catch (e: Throwable) {
                        if (!withoutLog) {
                            Log.w(TAG, "stdout reading error", e)
                        }
                    } finally {
                        outputSignal.countDown()
                    }
                }, "ShellHelper-stdout")
                val errorThread = Thread({
                    try {
                        process!!
                            .errorStream.bufferedReader(Charsets.UTF_8).useLines { lines ->
                                lines.forEach { line ->
                                    if (!withoutLog) {
                                        LoggerApp.error(TAG, "error output: $line")
                                    }
                                    // Joins stderr lines with '\n' without a leading or trailing
                                    // separator.
                                    if (errorOutputBuilder.isNotEmpty()) {
                                        errorOutputBuilder.append('\n')
                                    }
                                    errorOutputBuilder.append(line)
                                }
                            }
                    } catch (e: Throwable) {
                        if (!withoutLog) {
                            Log.w(TAG, "stderr reading error", e)
                        }
                    } finally {
                        outputSignal.countDown()
                    }
                }, "ShellHelper-stderr")
                stdThread.start()
                errorThread.start()
                // Waits for both the exit code and the latch, so all output has been read before
                // the result is built.
                val exitCode = process.waitFor()
                outputSignal.await()

                // Only a nonzero exit sets an error. Exit 0 with stderr lines still gives a null
                // errorMessage, and exit 1 with empty stderr gives "subprocess error".
                if (exitCode != 0) {
                    errorOutput = if (errorOutputBuilder.isNotEmpty()) {
                        errorOutputBuilder.toString()
                    } else {
                        "subprocess error"
                    }
                }

                ExecutionResult(data = output, errorMessage = errorOutput)
            } catch (e: Throwable) {
                if (!withoutLog) {
                    Log.w(TAG, "Shell command processing error: ${joinToString(" ")}", e)
                }
                ExecutionResult(data = listOf(), errorMessage = e.message ?: e.javaClass.simpleName)
            } finally {
                // Closes all three process streams whether the run succeeded or threw, ignoring
                // close failures.
                process?.run {
                    runCatching { inputStream.close() }
                    runCatching { errorStream.close() }
                    runCatching { outputStream.close() }
                }
            }
        }

        @Throws(Shell.ShellDiedException::class)
        private fun Shell.PoolWrapper.executeShellCmd(
            cmd: String,
            withoutLog: Boolean
        ): ExecutionResult<List<String>> {
            val errorOutputBuilder = StringBuilder()
            val outputBuilder = StringBuilder()
            // The pool run call is synchronous here; the listener gathers stdout and stderr lines
            // into newline-joined text before exitCode is returned.
            val exitCode = run(cmd, object : Shell.OnSyncCommandLineListener {
                override fun onSTDOUT(line: String) {
                    if (outputBuilder.isNotEmpty()) {
                        outputBuilder.append('\n')
                    }
                    outputBuilder.append(line)
                }

                override fun onSTDERR(line: String) {
                    if (errorOutputBuilder.isNotEmpty()) {
                        errorOutputBuilder.append('\n')
                    }
                    errorOutputBuilder.append(line)
                }
            })

            // Logs one block bracketed by marker lines, with the command, exit code and any output
            // or error text.
            if (!withoutLog) {
                val message = StringBuilder()
                message.append('\n')
                message.append("vvvvvvvvvvvvvvvvvvvvvvv")
                message.append('\n')

                message.append("execute: ")
                    .append(cmd)
                message.append('\n')
                    .append("exitCode: ")
                    .append(exitCode)
                message.append('\n')

                if (outputBuilder.isNotEmpty()) {
                    message.append("output:")
                        .append('\n')
                        .append(outputBuilder)
                    message.append('\n')
                }
                if (errorOutputBuilder.isNotEmpty()) {
                    message.append("error:")
                        .append('\n')
                        .append(errorOutputBuilder)
                    message.append('\n')
                }
                message.append("^^^^^^^^^^^^^^^^^^^^^^^")
                message.append('\n')
                Log.d("ApplicationService", message.toString())
            }

            // An empty stdout still gives [""] from lines(). A nonzero exit sets errorMessage to
            // the stderr text even when that text is empty, e.g. exit 2 with no stderr gives "".
            return ExecutionResult(
                data = outputBuilder.lines(),
                errorMessage = if (exitCode == 0) null else errorOutputBuilder.toString()
            )
        }
    }

    /**
     * The immutable batch passed to the actor: the commands, the flags taken from the builder, and
     * the deferred that returns the results to the caller.
     */
    private data class ShellCommand(
        val cachePath: String?,
        val commands: List<Array<out String>>,
        val state: CompletableDeferred<List<Pair<String, ExecutionResult<List<String>>>>>,
        val withoutLog: Boolean,
        val su: Boolean,
    )
}
