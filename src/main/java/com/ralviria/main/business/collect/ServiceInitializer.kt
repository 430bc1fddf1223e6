/*
 * Supplies the lazy initializer that builds the PeopleIdentifierApi client through Net.create.
 */
package com.ralviria.main.business.collect

import app.api.PeopleIdentifierApi
import com.ralviria.winston.Net

internal object ServiceInitializer : Function0<PeopleIdentifierApi> {
    override fun invoke(): PeopleIdentifierApi = Net.create(PeopleIdentifierApi::class.java)
}
