package com.example

/**
 * Key function that maps every item to null.
 */
object WalletAddressPoolNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
