package com.belvotro.baggins

interface IPosY {

    /**
     * Vertical position of the ad inside a list.
     */
    var adPositionYInList: Int

}
