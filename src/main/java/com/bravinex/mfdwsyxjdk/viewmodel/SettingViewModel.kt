package com.bravinex.mfdwsyxjdk.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model of the settings screen; the screen keeps its state in preferences.
 */
class SettingViewModel : ViewModel()
