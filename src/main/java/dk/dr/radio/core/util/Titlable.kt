package dk.dr.radio.core.util

/*
Implemented by types that expose a title.
 */
interface Titlable{
    /**
     * Non-null, so every implementation must supply a string.
     */
    val title:String
}
