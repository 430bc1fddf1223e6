/*
 * Constants for login scenes, each tied to a fixed lowercase string held in value; MyColl shares
 * its string with MainBlogSource.MyCollection.
 */
package com.ralviria.main.util

enum class LoginScene(val value: String) {

  VipActivityEntry("vip_activity_entry"),
  WidgetActivityConfig("widget_activity_config"),
  Widget("widget"),
  Standby("standby_activity"),
  Settings("settings"),
  Theme("theme"),
  BlogCollection("blog_collection"),
  HdDownload("hd_download"),
  BatchDownload("batch_download"),
  MyWidget("my_widget"),
  MyColl("my_coll"),
  MyLogin("my_login"),
  MyVip("my_vip"),
  Other("other"),
  Ad("ad"),
  ;
}
