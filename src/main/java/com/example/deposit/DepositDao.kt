/*
 * Room data-access interface for deposits; it declares no methods.
 */
package com.example.deposit

import androidx.room.Dao

@Dao
interface DepositDao
