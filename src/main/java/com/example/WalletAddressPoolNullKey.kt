/*
 * Key or content-type function that returns null for every item.
 */
package com.example

object WalletAddressPoolNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
