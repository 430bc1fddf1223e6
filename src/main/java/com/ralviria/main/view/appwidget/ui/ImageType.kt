/*
 * Lists the kinds of image an image item can be, from general layers to backgrounds for specific
 * widget content.
 */
package com.ralviria.main.view.appwidget.ui

enum class ImageType {
    Background,
    Foreground,
    Effect,
    Wallpaper,
    Content,
    AppIcon,
    Wifi,
    Ap,
    Bluetooth,
    Cell,
    Battery,
    Storage,
    Brightness,
    DateBg,
    WeatherBg,
    BatteryBg,
    DeviceInfoBg,
    WifiBg,
    BluetoothBg,
    WifiApBg,
    QRCodeBg,
    FlowerBg
}
