/*
 * A failed call's HTTP status, or -1 when no response came, plus its message.
 */
package com.valmerix.retrofit2

class APIError(val statusCode: Int, val message: String?)
