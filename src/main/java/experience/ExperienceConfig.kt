package experience

import fsd.config.FsdConfigProvider

/** The FSD config the shown-experience bookkeeping reads. */
class ExperienceConfig(val fsdConfigProvider: FsdConfigProvider)
