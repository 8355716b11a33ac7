package com.ironsource.aura.sdk.feature.promotions.data
