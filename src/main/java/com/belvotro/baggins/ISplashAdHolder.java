/*
 * Lets an item carry a second NestExtraInfo value through a getter and setter.
 */
package com.belvotro.baggins;

import com.belvotro.baggins.helper.NestExtraInfo;

public interface ISplashAdHolder {

    NestExtraInfo getSecondNestExtraInfo();

    void setSecondNestExtraInfo(NestExtraInfo secondNestExtraInfo);

}
