package com.selrevo.ssvpn.viewmodel

import androidx.lifecycle.Observer

class MainViewModelSamObserver<T>(private val f: (T) -> Any?) : Observer<T> {

    override fun onChanged(value: T) {
        f(value)
    }

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return other is MainViewModelSamObserver<*> && f == other.f
    }

    /**
     * Hashes the wrapped function so equal adapters hash alike, as equals requires.
     */
    override fun hashCode(): Int {
        return f.hashCode()
    }
}
