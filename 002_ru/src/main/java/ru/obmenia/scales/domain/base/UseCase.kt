/*
 * Base for operations with a callback form and a suspending form; calling the instance runs the
 * callback form.
 */
package ru.obmenia.scales.domain.base

abstract class UseCase<in P, out R> where P : Any, R : Any {
    abstract fun executeAsync(params: P, actionOnResult: (ExecutionResult<R>) -> Unit)
    abstract suspend fun execute(params: P) : ExecutionResult<R>
    operator fun invoke(params: P, actionOnResult: (ExecutionResult<R>) -> Unit){
        executeAsync(params, actionOnResult)
    }
}
