/*
 * Empty abstract root type that LoginListener extends.
 */
package com.ralviria.main.view.signin.thirdparty

abstract class BaseLoginListener
