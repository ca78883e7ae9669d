package dk.dr.radio.core.util

/*
Implemented by types that expose a title.
 */
interface Titlable{
    val title:String?
}
