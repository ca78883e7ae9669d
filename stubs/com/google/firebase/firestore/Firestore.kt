// Stand-in for com.google.firebase:firebase-firestore (no registry serves it): there is no Firestore
// here, so a document's snapshot flow ends without yielding anything and the app keeps its local data.
package com.google.firebase.firestore

import com.google.firebase.Firebase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class FirebaseFirestore internal constructor() {
    fun collection(collectionPath: String): CollectionReference = CollectionReference(collectionPath)
}

private val instance = FirebaseFirestore()

val Firebase.firestore: FirebaseFirestore
    get() = instance

class CollectionReference internal constructor(val path: String) {
    fun document(documentPath: String): DocumentReference = DocumentReference("$path/$documentPath")
}

class DocumentReference internal constructor(val path: String)

class DocumentSnapshot internal constructor() {
    fun <T> toObject(valueType: Class<T>): T? = null
}

fun DocumentReference.snapshots(): Flow<DocumentSnapshot> = emptyFlow()
