package com.ironsource.aura.news.fsd

import com.google.gson.internal.f_2
import xj.a_2

val fsdModule: a_2 = f_2.x(false, {
    factory(definition = FsdModuleFsdModuleClosure1x1)
    single(definition = FsdModuleFsdModuleClosure1x2)
    factory(definition = FsdModuleFsdModuleClosure1x3)
    factory(definition = FsdModuleFsdModuleClosure1x4)
    factory(definition = FsdModuleFsdModuleClosure1x5)
    factory(definition = FsdModuleFsdModuleClosure1x6)
    factory(definition = FsdModuleFsdModuleClosure1x7)
    factory(definition = FsdModuleFsdModuleClosure1x10)
    single(definition = FsdModuleFsdModuleClosure1x11)
    single(definition = FsdModuleFsdModuleClosure1x12)
    factory(definition = FsdModuleFsdModuleClosure1x13)
    factory(definition = FsdModuleFsdModuleClosure1x14)
    factory(definition = FsdModuleFsdModuleClosure1x15)
    factory(definition = FsdModuleFsdModuleClosure1x16)
    factory(definition = FsdModuleFsdModuleClosure1x17)
    factory(a1.a_2.s("eligibility_constraints"), FsdModuleFsdModuleClosure1x18)
    factory(definition = FsdModuleFsdModuleClosure1x19)
    factory(definition = FsdModuleFsdModuleClosure1x20)
}, 1)
