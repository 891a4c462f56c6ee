package ru.obmenia.scales.service.protocols.msp.handler.command.label.base

// Orders pairs by their integer first component.
class PairFirstComparator<T> : Comparator<T> {
    /**
     * Throws ClassCastException for non-Pair elements or non-Int firsts. Null firsts sort before
     * all others.
     */
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Pair<*, *>).first as Int?, (o2 as Pair<*, *>).first as Int?)
    }
}
