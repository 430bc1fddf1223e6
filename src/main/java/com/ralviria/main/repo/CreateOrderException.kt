/*
 * Order-creation failure; as an IOException, IOException handlers also catch it.
 */
package com.ralviria.main.repo

import java.io.IOException

class CreateOrderException : IOException()
