package app.velvanex.flexhybridand

/**
 * Marks a result class that goes to the page as a JSON object of its fields.
 */
interface FlexType
