package com.ironsource.aura.sdk.feature.delivery;

//Throws when requested to open clickUrl which is not set
public class EmptyClickUrlException extends Exception{
}
