/*
 * Exposes one read-write int, named as the ad's Y position in a list.
 */
package com.belvotro.baggins;

public interface IPosY {

    int getAdPositionYInList();

    void setAdPositionYInList(int adPositionYInList);

}
