/*
 * Holds a fixed JSON array of four category tiles as a top-level string. Each object gives a
 * title, an empty deeplink, a custom-scheme target URI with name and title query parameters, an
 * image URL, and hex colors for the background and the title.
 */
package com.ralviria.main.model.net

/**
 * In a raw string nothing is escaped, and the spaces before the bracket are whitespace a JSON
 * reader skips. The deeplink and target keys match those in AdMenuSelectionModel.
 */
val str = """       [{
	"title": "壁纸分类",
	"deeplink": "",
	"target": "wallpaperapp://www.wallpaperapp.example/category/?name=staticwallpaper_all&title=壁纸分类",
	"imageUrl": "https://cdn.imagehost.example/uploads/ops/202104/09/20210409181033_da14e.png",
	"backgroundColor": "#FFFFFF",
	"titleColor": "#000000"
}, {
	"title": "精选头像",
	"deeplink": "",
	"target": "wallpaperapp://www.wallpaperapp.example/category/?name=avatar_all&title=精选头像",
	"imageUrl": "https://cdn.imagehost.example/uploads/ops/202104/19/20210419173452_8bba7.png",
	"backgroundColor": "#FFFFFF",
	"titleColor": "#000000"
}, {
	"title": "动态壁纸",
	"deeplink": "",
	"target": "wallpaperapp://www.wallpaperapp.example/category/?name=livewallpaper_all&title=动态壁纸",
	"imageUrl": "https://cdn.imagehost.example/uploads/ops/202104/19/20210419173452_75ecb.png",
	"backgroundColor": "#FFFFFF",
	"titleColor": "#000000"
}, {
	"title": "背景美图",
	"deeplink": "",
	"target": "wallpaperapp://www.wallpaperapp.example/category/?name=backdrop_all&title=背景美图",
	"imageUrl": "https://cdn.imagehost.example/uploads/ops/202104/09/20210409181033_bf161.png",
	"backgroundColor": "#FFFFFF",
	"titleColor": "#000000"
}]"""
