package com.ironsource.aura.sdk.feature.incrementality.model
