/*
 * Holds a backend category name and its get-started items, each with a link, a title and a type
 * code; an item prints as its title.
 */
package com.valmerix.datamodels

class GetStartedBlock(val categoryName: String? = null, val items: ArrayList<Item> = ArrayList()) {
    class Item(var url: String = "", var title: String = "", var type: String = "0") {
        override fun toString() = title
    }
}
