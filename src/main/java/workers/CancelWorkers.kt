package workers

// What the settings hand the workers' cancelling to; nothing calls a member yet
class CancelWorkers
