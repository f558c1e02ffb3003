package menu

/** Screen that hosts the side menu: the menu button toggles it and a refresh redraws its items. */
interface MenuListener {
    fun onMenuClick()

    fun onMenuRefresh()
}
