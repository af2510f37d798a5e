/*
 * Chooses between the login screen and the admin area from one saved username, then splits the
 * admin area into two tabs. The login callback fills that username, which swaps the screen. The
 * username and the tab index are both kept with rememberSaveable, so they survive activity
 * recreation.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

/**
 * Opens on the login screen; after a successful login, the admin area for that user.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            var adminUser by rememberSaveable { mutableStateOf<String?>(null) }
            // Copied to a local val because a delegated var can't be smart-cast from String? to
            // String for WalletAdminArea.
            val user = adminUser
            if (user == null) WalletLoginScreen(onLoginSuccess = { adminUser = it }) else WalletAdminArea(user)
        }
    }
}

/**
 * Two tabs: the deposit-address pool and the address cards.
 */
@Composable
fun WalletAdminArea(adminUser: String) {
    var tab by rememberSaveable { mutableIntStateOf(0) }
    Column {
        TabRow(selectedTabIndex = tab) {
            Tab(selected = tab == 0, onClick = { tab = 0 }, text = { Text("مجمع العناوين") })
            Tab(selected = tab == 1, onClick = { tab = 1 }, text = { Text("بطاقات العناوين") })
        }
        // Tab 0 also gets the signed-in username; the cards tab takes none.
        if (tab == 0) WalletAddressPoolManagementScreen(adminUser) else WalletAddressPoolListScreen()
    }
}
