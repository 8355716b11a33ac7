package com.ironsource.aura.sdk.feature.selfupdate.model.reporter
