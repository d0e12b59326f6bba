/*
 * Comparator for sorting server entries by their Weights field.
 */
package com.selrevo.ssvpn.viewmodel

import com.selrevo.ssvpn.model.response.ServerList

import java.util.Comparator

// Orders servers by weight, highest first
class MainViewModelSetDefaultAutoServerComparator: Comparator<ServerList> {
    override fun compare(a: ServerList, b: ServerList): Int {
        // Swapped arguments give descending order: weights 5 and 9 yield compareValues(9, 5) > 0,
        // so 9 sorts first.
        return compareValues(b.Weights, a.Weights)
    }
}
